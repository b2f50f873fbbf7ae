// Stand-in for the GDT SDK's template ad view (com.qq.e.ads.nativ.NativeExpressADView).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Renders its text; exposed once on screen after rendering; a click on it is an ad click. */
public final class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize size, String text, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(
                size.width == ADSize.FULL_WIDTH ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (size.width * density),
                size.height == ADSize.AUTO_HEIGHT ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (size.height * density)));
        TextView textView = new TextView(context);
        textView.setText(text);
        addView(textView);
        setOnClickListener(v -> {
            if (!destroyed) listener.onADClicked(this);
        });
    }

    public void render() {
        if (destroyed) {
            listener.onRenderFail(this);
            return;
        }
        listener.onRenderSuccess(this);
        // In this stub, exposure fires as soon as the view is attached to a window, with no check
        // of how much of it is visible, unlike the SDK, which reports exposure by on-screen
        // visibility.
        whenShown(this, () -> {
            if (!destroyed) listener.onADExposure(this);
        });
    }

    public void destroy() {
        destroyed = true;
    }

    /** Runs {@code action} once, when {@code view} is on screen (attached to a window). */
    static void whenShown(View view, Runnable action) {
        if (view.isAttachedToWindow()) {
            action.run();
            return;
        }
        view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
