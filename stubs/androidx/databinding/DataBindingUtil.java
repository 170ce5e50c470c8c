/*
 * Stand-in for the data-binding runtime, which no registry here serves: only the members that the
 * project's code calls. A layout's binding class is found the way the build tools name it:
 * "<application package>.databinding.<LayoutName>BindingImpl", made from the component and the
 * layout's root view.
 */
package androidx.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DataBindingUtil {

    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        // Nothing here assigns the default, so this returns null, whereas the library also offers
        // setDefaultComponent to change it.
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater,
            int layoutId, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater,
            int layoutId, @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable DataBindingComponent bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(view, layoutId, bindingComponent);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(View root, int layoutId,
            DataBindingComponent bindingComponent) {
        Context context = root.getContext();
        StringBuilder name = new StringBuilder();
        // Unlike the library, which asks a generated mapper, this builds the binding class name
        // from the layout name: activity_main gives ActivityMainBindingImpl.
        for (String word : context.getResources().getResourceEntryName(layoutId).split("_")) {
            if (!word.isEmpty()) {
                name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        String className = context.getApplicationContext().getClass().getPackage().getName()
                + ".databinding." + name + "BindingImpl";
        try {
            return (T) Class.forName(className)
                    .getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(bindingComponent, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No binding for layout " + className, e);
        }
    }
}
