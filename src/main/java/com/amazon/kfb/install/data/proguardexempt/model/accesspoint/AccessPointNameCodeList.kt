package com.amazon.kfb.install.data.proguardexempt.model.accesspoint

// A list of AccessPointNameCode objects
class AccessPointNameCodeList(val accessPointNames: List<AccessPointNameCode>)
