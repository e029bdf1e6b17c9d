/*
 * Declares an empty class with no constructor parameters or members.
 */
package com.amazon.kfb.install.data.proguardexempt.model

class GetAccessoryBySerialNumberResponse
