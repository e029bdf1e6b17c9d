/*
 * A single shared RxJava error consumer that receives a Throwable and reads its message.
 */
package com.evraren.mobile.sdk.data

import io.reactivex.rxjava3.functions.Consumer

object CheckAndroidIdErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.message
    }
}
