/*
 * Stand-in for the data-binding runtime, which no registry here serves: only the members that the
 * project's binding classes call. The project's layouts declare no binding adapters, so a
 * component carries nothing.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
