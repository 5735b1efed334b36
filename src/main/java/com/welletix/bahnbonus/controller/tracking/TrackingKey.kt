package com.welletix.bahnbonus.controller.tracking

/**
 * Each string is the field name written into the hit. Changing it renames that field for every hit
 * that uses the key.
 */
enum class TrackingKey(override val key: String) : ATrackingKey {
    AppSections("app.s"),
    AppStates("a.state"),

    /**
     * Customer status, added to every tracking hit while it is known.
     */
    CustomerState("a.CustomerStatus"),

    PushPermission("us.PushPermission"),

    /**
     * The parent user view name the user action is originated from.
     */
    UserActionsLocations("action.l"),

    UserActions("a.action"),

    OnboardingCompletedHits("app.ob"),
    BenefitCategory("v.cat"),

    BenefitType("v.typ"),

    BenefitPartner("v.partner"),

    ProductCategory("p.cat"),

    ProductFilter("p.filter"),

    ProductFilterResults("p.filter.results"),
    StatusSharingPartnerId("st.partnerId"),
    StatusSharingResult("st.result"),
    StatusSharingStatusBenefitTitle("st.statusBenefitTitle"),

    UserNotificationStyle("n.style"),

    DeviceTimeToServerTime("r.deviceTimeToServerTime");
}
