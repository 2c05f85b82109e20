package androidx.databinding;

/**
 * The binding adapters that the app's bindings can be given. The app declares no instance
 * binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
