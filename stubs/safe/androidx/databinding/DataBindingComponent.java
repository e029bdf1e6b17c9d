// Stand-in for the data binding compiler's generated DataBindingComponent: no binding adapter here is an instance
// method, so the component has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
