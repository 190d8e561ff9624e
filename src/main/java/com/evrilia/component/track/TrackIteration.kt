/*
 * Callbacks a pipeline step uses to report failure or move on.
 */
package com.evrilia.component.track

class TrackIteration(
    var onError:(Exception)->Unit = {},
    var onNext:()->Unit = {},
)
