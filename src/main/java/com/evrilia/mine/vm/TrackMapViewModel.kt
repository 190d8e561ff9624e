/*
 * View model that adds nothing to its base class for the track map screen.
 */
package com.evrilia.mine.vm

import com.evrilia.component.vm.BaseWisViewModel

class TrackMapViewModel : BaseWisViewModel() {
}
