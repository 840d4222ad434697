package androidx.databinding;

/**
 * The app's data-binding component. The data-binding compiler generates it per app with a getter
 * for each instance binding adapter; the app's layouts use none, so it has no members.
 */
public interface DataBindingComponent {
}
