/*
 * Holds the node type string that marks directory nodes in the report tree.
 */
package com.evrilia.wisreport.constants

object Constants {

    //目录节点Type
    const val DIR_NODE_TYPE = "272695296"

}
