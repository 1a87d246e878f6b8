package androidx.databinding;

/**
 * Written by hand (the data binding compiler generates it elsewhere): the app declares no
 * binding adapters, so the component has no members.
 */
public interface DataBindingComponent {
}
