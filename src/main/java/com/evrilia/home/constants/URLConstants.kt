/*
 * Holds the H5 route of the home page.
 */
package com.evrilia.home.constants

object URLConstants {

    //首页路径
    const val HOME_PAGE = "pages/home/home"
}
