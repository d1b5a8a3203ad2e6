package androidx.databinding;

/**
 * The binding component interface (normally generated). The app has no binding adapters, so it
 * declares no getters.
 */
public interface DataBindingComponent {
}
