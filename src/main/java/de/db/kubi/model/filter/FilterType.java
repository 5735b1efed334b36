/*
 * Lists five filter kinds; Gson uses the constant names themselves.
 */
package de.db.kubi.model.filter;

import androidx.annotation.Keep;

@Keep
public enum FilterType {
    SingleChoice,
    MultiChoice,
    Range,
    BenefitType,
    Temporary
}
