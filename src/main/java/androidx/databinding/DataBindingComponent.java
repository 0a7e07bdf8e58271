package androidx.databinding;

/** The app's binding component (normally generated): its binding adapters are all static. */
public interface DataBindingComponent {
}
