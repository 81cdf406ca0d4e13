package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Stand-in for the it.sephiroth tooltip library: a text bubble shown by its anchor view after the
 * show delay, closed by its ClosePolicy (a touch inside or outside it, once the activate delay has
 * passed, or the timeout). The stand-in draws a plain rounded bubble, without arrow or overlay.
 */
public final class Tooltip {
    private Tooltip() {
    }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipView(context, builder);
    }

    public enum Gravity {
        /**
         * Only BOTTOM exists in this stub, unlike the tooltip library, which also offers TOP,
         * LEFT, RIGHT and CENTER placements.
         */
        BOTTOM
    }

    public static class ClosePolicy {
        boolean insideClose;
        boolean insideConsume;
        boolean outsideClose;
        boolean outsideConsume;

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            insideClose = close;
            insideConsume = consume;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            outsideClose = close;
            outsideConsume = consume;
            return this;
        }
    }

    public static class Builder {
        final int id;
        View anchor;
        Gravity gravity = Gravity.BOTTOM;
        ClosePolicy closePolicy = new ClosePolicy();
        long showDuration;
        long activateDelay;
        long showDelay;
        CharSequence text;
        int maxWidth;
        boolean arrow;
        boolean overlay;

        public Builder(int id) {
            this.id = id;
        }

        public Builder anchor(View anchor, Gravity gravity) {
            this.anchor = anchor;
            this.gravity = gravity;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy, long milliseconds) {
            closePolicy = policy;
            showDuration = milliseconds;
            return this;
        }

        public Builder activateDelay(long milliseconds) {
            activateDelay = milliseconds;
            return this;
        }

        public Builder showDelay(long milliseconds) {
            showDelay = milliseconds;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder withArrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        public Builder withOverlay(boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    public static class TooltipView {
        private final Builder builder;
        private final PopupWindow window;
        private long shownAt;

        TooltipView(Context context, Builder builder) {
            this.builder = builder;
            TextView text = new TextView(context);
            text.setText(builder.text);
            text.setTextColor(Color.WHITE);
            int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            if (builder.maxWidth > 0) {
                text.setMaxWidth(builder.maxWidth);
            }
            GradientDrawable bubble = new GradientDrawable();
            bubble.setColor(Color.argb(230, 0x42, 0x42, 0x42));
            bubble.setCornerRadius(padding);
            text.setBackground(bubble);
            window = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            window.setOutsideTouchable(true);
            window.setTouchInterceptor((v, event) -> onTouch(event));
        }

        private boolean onTouch(MotionEvent event) {
            if (SystemClock.uptimeMillis() - shownAt < builder.activateDelay) {
                return false;
            }
            boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE;
            if (!outside && event.getAction() != MotionEvent.ACTION_DOWN) {
                return false;
            }
            ClosePolicy policy = builder.closePolicy;
            if (outside ? policy.outsideClose : policy.insideClose) {
                hide();
            }
            return outside ? policy.outsideConsume : policy.insideConsume;
        }

        public void show() {
            final View anchor = builder.anchor;
            anchor.postDelayed(() -> {
                if (anchor.getWindowToken() == null) {
                    return;
                }
                // The gravity given to anchor() is never read, so the bubble always drops below
                // the anchor, unlike the library, which places the tooltip by the gravity it was
                // given.
                window.showAsDropDown(anchor);
                shownAt = SystemClock.uptimeMillis();
                if (builder.showDuration > 0) {
                    anchor.postDelayed(this::hide, builder.showDuration);
                }
            }, builder.showDelay);
        }

        public void hide() {
            if (window.isShowing()) {
                window.dismiss();
            }
        }
    }
}
