package androidx.databinding;

/**
 * The component type that androidx.databinding's runtime passes to bindings; the app declares no
 * binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
