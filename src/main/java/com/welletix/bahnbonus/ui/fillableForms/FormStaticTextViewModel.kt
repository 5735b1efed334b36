/*
 * Read-only form field with a fixed title and value; updates are ignored.
 */
package com.welletix.bahnbonus.ui.fillableForms

class FormStaticTextViewModel(
    val title: String,
    val value: String,
) : FormFieldBaseViewModel() {

    override fun updateValue(value: String) {}

}
