/*
 * Runs closures in order; each gets one shared TrackIteration and calls onNext to run the next or
 * onError to stop, after which the final closure gets null or the exception.
 */
package com.evrilia.component.track

import android.widget.Toast

import com.evrilia.component.ComponentApplication

class TrackPipeProvider private constructor() {

    companion object{
        fun provider(): TrackPipeProvider {
            return TrackPipeProvider().also {
                it.resetPipeList()
            }
        }
    }

    internal val pipeList: MutableList<(TrackIteration)->Unit> = ArrayList()
    private var finalClosure: ((Exception?)->Unit)? = null

    fun resetPipeList(){
        pipeList.clear()
    }

    fun join(closure: (TrackIteration)->Unit):TrackPipeProvider{
        pipeList.add(closure)
        return this
    }

    fun final( closure: (Exception?)->Unit): TrackPipeProvider {
        finalClosure = closure
        return this
    }

    fun start(){
        var index = 0
        val trackIteration = TrackIteration()
        trackIteration.onError = {
            runFinal(it)
        }
        // With three closures, start runs closure 0; each onNext raises index, so closures 1 and 2
        // follow, and the third onNext makes index 3, equal to the size, which ends the chain.
        trackIteration.onNext = {
            index++
            if(index < pipeList.size ) pipeList[index].invoke(trackIteration)
            else runFinal(null)
        }
        pipeList[index].invoke(trackIteration)
    }

    private fun runFinal(ex: Exception?){
        // Errors show a short toast first, using a fixed text when the message is null.
        ex?.let {
            Toast.makeText( ComponentApplication.application,
                ex.message?: "请求失败，请检查网络设置", Toast.LENGTH_SHORT).show()
        }
        finalClosure?.invoke(ex)
    }

}
