/*
 * Holds one form field's key and its editable submitted value.
 */
package com.welletix.bahnbonus.dataObjects.fillableForms.send

class FormFieldSubmissionDataObject(
    val key: String,
    var value: String
)
