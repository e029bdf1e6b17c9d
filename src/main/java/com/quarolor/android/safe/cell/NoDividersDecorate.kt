package com.quarolor.android.safe.cell

/** Marker for not applying item decoration. */
interface NoDividersDecorate : ItemCellDecorate
