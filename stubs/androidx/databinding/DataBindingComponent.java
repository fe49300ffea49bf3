// Small replacement for the data binding runtime: the component handed to bindings. All binding
// adapters of this app are static, so the component carries no adapter instances.
package androidx.databinding;

public interface DataBindingComponent {
}
