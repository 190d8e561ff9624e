/*
 * Bundles a fragment with its name and selected and unselected icon values.
 */
package com.evrilia.home.activity

import androidx.fragment.app.Fragment

class FragmentEnum(val fragment: Fragment, val name: String, val iconSelect: Int, val iconUnSelect: Int)
