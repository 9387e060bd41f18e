// Stand-in for xUtils 2 view injection: sets the @ContentView layout, fills @ViewInject fields and
// binds @OnClick, @OnItemClick and @OnCompoundButtonCheckedChange methods to their views.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {
    private static final String TAG = "ViewUtils";

    /**
     * Sets the activity's @ContentView layout, if it has one, then injects from its window.
     */
    public static void inject(Activity activity) {
        ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        inject(activity, activity.getWindow().getDecorView());
    }

    /**
     * Injects the views found inside root into the fields and methods declared by the handler's
     * own class; superclasses are not scanned.
     */
    public static void inject(Object handler, View root) {
        // Only @ViewInject fields are filled in this stub; @ResInject fields, which xUtils 2 also
        // fills, are left untouched.
        for (Field field : handler.getClass().getDeclaredFields()) {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject == null) {
                continue;
            }
            View view = root.findViewById(viewInject.value());
            if (view == null) {
                Log.w(TAG, "no view for field " + field.getName());
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(handler, view);
            } catch (Exception e) {
                Log.w(TAG, "cannot set field " + field.getName(), e);
            }
        }
        // Only @OnClick, @OnItemClick and @OnCompoundButtonCheckedChange are bound in this stub;
        // other xUtils 2 event annotations, such as @OnLongClick, bind nothing here.
        for (Method method : handler.getClass().getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick != null) {
                for (int id : onClick.value()) {
                    View view = root.findViewById(id);
                    if (view != null) {
                        view.setOnClickListener(new EventListener(handler, method));
                    }
                }
            }
            OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
            if (onItemClick != null) {
                for (int id : onItemClick.value()) {
                    View view = root.findViewById(id);
                    if (view instanceof AdapterView) {
                        ((AdapterView<?>) view).setOnItemClickListener(new EventListener(handler, method));
                    }
                }
            }
            OnCompoundButtonCheckedChange onChecked = method.getAnnotation(OnCompoundButtonCheckedChange.class);
            if (onChecked != null) {
                for (int id : onChecked.value()) {
                    View view = root.findViewById(id);
                    if (view instanceof CompoundButton) {
                        ((CompoundButton) view).setOnCheckedChangeListener(new EventListener(handler, method));
                    }
                }
            }
        }
    }

    /**
     * Calls the annotated method with the listener's own arguments.
     */
    private static class EventListener implements View.OnClickListener, AdapterView.OnItemClickListener,
            CompoundButton.OnCheckedChangeListener {
        private final Object handler;
        private final Method method;

        EventListener(Object handler, Method method) {
            this.handler = handler;
            this.method = method;
            method.setAccessible(true);
        }

        @Override
        public void onClick(View v) {
            call(v);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            call(parent, view, position, id);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            call(buttonView, isChecked);
        }

        private void call(Object... args) {
            try {
                method.invoke(handler, args);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
