package com.evraren.mobile.sdk.data.e.b

/**
 * 블록 리스트 전용 데이터 클래스
 *
 * data class이기 때문에 ByteArray 필드의 값을 갖는지 여부에 따라 equal/hashCode 오동작 위험성 있으므로
 * ByteArray 필드 추가 시 주의해야 함.
 * **/
data class BlockListProgrammingData(
    val fullBlockList: String,
    val fullBlockListVersion: Int,
    val blockListIncrement: String,
    val blockListIncrementVersionFrom: Int,
    val blockListIncrementVersionTo: Int,
    val blockListZoneId: Int,
)
