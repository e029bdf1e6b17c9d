/*
 * Reusable RxJava transformers, applied via compose, that run upstream work on the io scheduler
 * and deliver results on the Android main thread.
 */
package com.amazon.kfb.install.util

import io.reactivex.CompletableTransformer
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object Transformers {
    fun completableTransformer() = CompletableTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun <T : Any> singleTransformer() = SingleTransformer<T, T> { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
