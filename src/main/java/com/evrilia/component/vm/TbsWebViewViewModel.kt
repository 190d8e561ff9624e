package com.evrilia.component.vm

/**
 * Adds no members of its own; it uses BaseWisViewModel's dialog flag and error handling as they
 * are.
 */
class TbsWebViewViewModel : BaseWisViewModel() {

}
