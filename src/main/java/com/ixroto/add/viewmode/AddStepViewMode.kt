/*
 * Keeps the add-flow's current step as observable LiveData, starting at 1.
 */
package com.ixroto.add.viewmode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AddStepViewMode : ViewModel() {
    var currentStep = MutableLiveData(1)
}
