/*
 * Builds and places the views of a custom ad layout inside a TouchOverlay, and turns taps on that
 * overlay into ad actions. Element boxes and tap areas are given in layout units and scaled to the
 * overlay's pixel size. An element is shown only while its visibility rule matches the current
 * LayoutState. Created views are cached per element, so later layout passes only update sizes,
 * positions and stacking order. attach makes the overlay clickable, moves the end card into it and
 * runs a layout pass; updateLayout swaps the config and empties the cache.
 */
package com.elvovia.ad.internal.layouter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvovia.ad.internal.AdActionType;
import com.elvovia.ad.internal.AdController;
import com.elvovia.ad.internal.ad.AdIdentifier;
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutConfig;
import com.elvovia.ad.internal.ad.custom_layout.LayoutElement;
import com.elvovia.ad.internal.ad.custom_layout.TapArea;
import com.elvovia.ad.internal.ad.custom_layout.TextContent;
import com.elvovia.ad.internal.ad.custom_layout.VisibilityCondition;
import com.elvovia.ad.internal.ad.custom_layout.VisibilityRule;
import com.elvovia.ad.internal.ad.custom_layout.WebContent;
import com.elvovia.ad.internal.context.AdContext;
import com.elvovia.ad.internal.hub.ad_instance.AdInstanceListeners;
import com.elvovia.ad.internal.hub.ad_instance.PlayerActionListener;
import com.elvovia.ad.internal.hub.ad_instance.SoundToggleListener;
import com.elvovia.ad.internal.soundstate.SoundSetting;
import com.elvovia.ad.internal.soundstate.SoundState;
import com.elvovia.ad.internal.soundstate.SoundStateManager;
import com.elvovia.ad.internal.view.AdContentView;
import com.elvovia.ad.internal.view.AdViewSource;
import com.elvovia.ad.internal.view.ColorParser;
import com.elvovia.ad.internal.view.CountdownView;
import com.elvovia.ad.internal.view.CustomLayoutView;
import com.elvovia.ad.internal.view.LayoutAssetView;
import com.elvovia.ad.internal.view.TapDismissListener;
import com.elvovia.ad.internal.view.WebContentLoader;
import com.elvovia.ad.internal.viewability.ViewabilityTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AdRenderer implements LayoutCallbacks {
    public final AdInstanceListeners adInstance;
    public final AdContext adContext;
    public final LayoutResources actionListener;
    public final Context context;
    public final AdViewSource endCardView;
    /**
     * Replaced by updateLayout; its elements list is sorted in place on every layoutElements call.
     */
    public CustomLayoutConfig layout;
    public int viewHeight;
    public int viewWidth;
    /**
     * Views created so far, keyed by element. A view is registered with the viewability tracker
     * when it is first cached, and it stays cached while its element is hidden.
     */
    public final HashMap<LayoutElement, View> viewByElement = new HashMap<>();
    public final ViewabilityTracker viewabilityTracker;
    /**
     * Completion, playback position, sound and playing flags used by every visibility check; taken
     * from layoutCallbacks.state in the constructor.
     */
    public LayoutState visibilityState;
    /**
     * Parent of every element view and the view that intercepts touches on tap areas.
     */
    public final TouchOverlay overlay;

    /**
     * The renderer registers itself with layoutCallbacks and copies its current state. The
     * background view is added below the overlay, so it draws behind the ad elements. Because it
     * is neither clickable nor focusable, it does not consume touches.
     */
    public AdRenderer(CustomLayoutView customLayoutView, Context context, AdInstanceListeners adInstanceListeners, AdViewSource endCardView, LayoutResources actionListener, AdContext adContext, String backgroundImageData, ViewabilityTracker viewabilityTracker, CustomLayoutConfig layout, LayoutCallbacks2 layoutCallbacks) {
        TouchOverlay touchOverlay = new TouchOverlay(this, context);
        this.overlay = touchOverlay;
        this.context = context;
        this.adInstance = adInstanceListeners;
        this.endCardView = endCardView;
        this.actionListener = actionListener;
        this.adContext = adContext;
        this.viewabilityTracker = viewabilityTracker;
        this.layout = layout;
        layoutCallbacks.listeners.add(this);
        this.visibilityState = layoutCallbacks.state;
        customLayoutView.addView(touchOverlay);
        // When loadBackground returns null, no background view is created and the layout has no
        // background image.
        BitmapDrawable drawable = BackgroundImageLoader.loadBackground(backgroundImageData, context.getResources(), adInstanceListeners);
        if (drawable != null) {
            FrameLayout backgroundView = new FrameLayout(context);
            backgroundView.setClickable(false);
            backgroundView.setFocusable(false);
            backgroundView.setBackground(drawable);
            customLayoutView.addView(backgroundView, 0);
        }
    }

    /**
     * Installs a TapDismissListener built with the ad listeners and gives the overlay a
     * transparent background. The end card is moved only if the overlay is not already its parent,
     * so a repeated call neither re-adds it nor runs another layout pass.
     */
    public final void attach() {
        this.overlay.setClickable(true);
        this.overlay.setOnTouchListener(new TapDismissListener(this.context, new com.pubmatic.sdk.openwrap.core.interstitial.a(this, (byte) 3), this.adInstance));
        this.overlay.setBackgroundColor(Color.TRANSPARENT);
        if (this.endCardView.getParent() != this.overlay) {
            ColorParser.removeFromParent(this.endCardView);
            this.overlay.addView(this.endCardView);
            // Before the overlay has been measured, its width or height is 0 and this layout pass
            // does nothing.
            layoutElements(this.overlay.getWidth(), this.overlay.getHeight());
        }
    }

    /**
     * Detaches every cached view and empties the cache, so the next layoutElements call builds
     * fresh views from the new config. It does not run a layout pass itself.
     */
    public final void updateLayout(CustomLayoutConfig newLayout) {
        this.layout = newLayout;
        for (Map.Entry<LayoutElement, View> entry : this.viewByElement.entrySet()) {
            ColorParser.removeFromParent(entry.getValue());
        }
        this.viewByElement.clear();
    }

    public final void layoutElements(int width, int height) {
        // A zero width or height makes the whole pass a no-op, so nothing is placed at zero size.
        if (width != 0 && height != 0) {
            CustomLayoutConfig layoutConfig = this.layout;
            // Sorting in place makes list order the stacking order. childIndex tracks where each
            // placed view should sit among the overlay's children.
            Collections.sort(layoutConfig.elements, new ElementOrderComparator());
            ArrayList elements = layoutConfig.elements;
            int size = elements.size();
            int childIndex = 0;
            boolean reorder = false;
            int index = 0;
            while (index < size) {
                LayoutElement element = (LayoutElement) elements.get(index);
                index++;
                View view = this.viewByElement.get(element);
                // Hidden elements are detached, but their cached views stay in viewByElement, so
                // the same view returns when the rule matches again.
                if (!isElementVisible(this.visibilityState, element.visibility)) {
                    ColorParser.removeFromParent(view);
                    continue;
                }
                if (view == null) {
                    // Views are built by content-kind ordinal. If a kind's content object is null,
                    // view stays null, the element is skipped for this pass and it is tried again
                    // on the next.
                    switch (AdActionType.ordinalOf(element.content.type)) {
                        case 0: {
                            TextContent textContent = element.content.text;
                            if (textContent == null) {
                                break;
                            }
                            // Each "<br>" marker in the text becomes a line break.
                            String text = textContent.text.replace("<br>", "\n");
                            // Gravity ordinals 0, 1 and 2 map to center, start and end. Any other
                            // ordinal throws a RuntimeException whose message is built from the
                            // raw gravity value.
                            int gravityIndex = AdActionType.ordinalOf(textContent.gravity);
                            int gravity;
                            if (gravityIndex == 0) {
                                gravity = Gravity.CENTER;
                            } else if (gravityIndex == 1) {
                                gravity = Gravity.START;
                            } else if (gravityIndex == 2) {
                                gravity = Gravity.END;
                            } else {
                                int gravityValue = textContent.gravity;
                                throw new RuntimeException("Unsupported gravity "
                                        .concat(gravityValue != 1
                                        ? gravityValue != 2 ? gravityValue != 3 ? "null" : "END" : "START" : "CENTER"));
                            }
                            TextView textView = new TextView(this.context);
                            textView.setText(text);
                            textView.setTextColor(ColorParser.parseColor(textContent.textColor));
                            if (textContent.bold) {
                                textView.setTypeface(Typeface.DEFAULT_BOLD);
                            }
                            // The rounded background uses a corner radius of 5, and the optional
                            // border is 1 pixel wide in the text color.
                            GradientDrawable drawable = new GradientDrawable();
                            drawable.setColor(ColorParser.parseColor(textContent.backgroundColor));
                            drawable.setCornerRadius(5.0F);
                            if (textContent.hasBorder) {
                                drawable.setStroke(1, ColorParser.parseColor(textContent.textColor));
                            }
                            ColorParser.setBackground(textView, drawable);
                            textView.setGravity(gravity);
                            view = textView;
                            break;
                        }
                        case 1: {
                            AdIdentifier adIdentifier = element.content.image;
                            if (adIdentifier != null) {
                                AdContentView imageView = AdContentView.create(this.context, this.adContext.cacheLoader, adIdentifier, null);
                                view = imageView;
                                // FIT_XY stretches the image to fill the element box, ignoring its
                                // aspect ratio.
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                            break;
                        }
                        case 2:
                            // The end card is used only after attach has placed it in the overlay;
                            // before that, this element shows nothing.
                            if (this.endCardView.getParent() == this.overlay) {
                                view = this.endCardView;
                            }
                            break;
                        case 3: {
                            WebContent webContent = element.content.webContent;
                            if (webContent != null) {
                                WebView webView = new WebView(this.context);
                                view = webView;
                                // The WebView gets a transparent background and no scrollbars, so
                                // the layout underneath shows through it.
                                WebContentLoader.load(webView, this.adContext.cacheHolder, webContent, this);
                                view.setVerticalScrollBarEnabled(false);
                                view.setHorizontalScrollBarEnabled(false);
                                webView.setBackgroundColor(Color.TRANSPARENT);
                                view.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                        case 4:
                            if (element.content.asset != null) {
                                view = new LayoutAssetView(this.context, this.adContext.cacheLoader, element.content.asset);
                            }
                            break;
                        case 5:
                            if (element.content.countdown != null) {
                                // The countdown view receives the ad listeners along with its
                                // countdown settings.
                                view = new CountdownView(this.context, element.content.countdown, this.adInstance);
                            }
                            break;
                        case 6: {
                            // This kind ignores the element's own content and shows the ad's main
                            // image, when the ad has one.
                            AdIdentifier adIdentifier2 = this.adContext.ad.adImage;
                            if (adIdentifier2 != null) {
                                view = AdContentView.create(this.context, this.adContext.cacheLoader, adIdentifier2, null);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    // The end card view (type 3) is owned elsewhere and is not cached
                    if (view != null && element.content.type != 3) {
                        this.viewByElement.put(element, view);
                        this.viewabilityTracker.register(view);
                    }
                }
                if (view != null) {
                    int elementWidth = (element.width * width) / layoutConfig.width;
                    // Font size scales by the same width ratio. Example: size 12, layout width
                    // 320, overlay 640 gives 24, set in raw pixels. A
                    // null text content skips placement, and childIndex is not advanced.
                    if (element.content.type == 1) {
                        TextView textView = (TextView) view;
                        TextContent textContent = element.content.text;
                        if (textContent == null) {
                            continue;
                        }
                        Integer fontSize = textContent.fontSize;
                        Float scaledSize = null;
                        if (fontSize != null) {
                            scaledSize = (float) fontSize.intValue() * width / layoutConfig.width;
                        }
                        if (scaledSize != null) {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize.floatValue());
                        }
                    }
                    // Each box is scaled by overlay size over layout size using integer division,
                    // which truncates. Example: x 100 in a layout 320 wide on a 1080-pixel overlay
                    // gives 100*1080/320 = 337.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(elementWidth, (element.height * height) / layoutConfig.height);
                    layoutParams.leftMargin = (element.x * width) / layoutConfig.width;
                    layoutParams.topMargin = (element.y * height) / layoutConfig.height;
                    // A view that is not yet in the overlay is added on top with its new
                    // parameters. A view already there gets new parameters only if one of the four
                    // values changed, which avoids needless relayout requests.
                    if (element.content.type != 3 && view.getParent() != this.overlay) {
                        this.overlay.addView(view, layoutParams);
                    } else {
                        FrameLayout.LayoutParams currentParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        if (layoutParams.width != currentParams.width || layoutParams.height != currentParams.height || layoutParams.leftMargin != currentParams.leftMargin || layoutParams.topMargin != currentParams.topMargin) {
                            view.setLayoutParams(layoutParams);
                        }
                        // Once one child is out of order, bring every following child to the front
                        if (!reorder && this.overlay.indexOfChild(view) != childIndex) {
                            reorder = true;
                        }
                        if (reorder) {
                            this.overlay.bringChildToFront(view);
                        }
                    }
                    // Only views that were actually placed advance childIndex, so it always gives
                    // the expected child position of the next visible view.
                    childIndex++;
                }
            }
        }
    }

    /**
     * Looks up the topmost visible tap area at the point and performs its action; a tap that hits
     * no area does nothing. Each case returns at once, so a tap runs the action of at most one
     * area.
     */
    public final void onTap(float x, float y) {
        TapArea tappedArea = findTappedElement(x, y);
        if (tappedArea != null) {
            switch (AdActionType.ordinalOf(tappedArea.action)) {
                case 1:
                    // Toggles playback on the player of each registered player-action listener.
                    for (PlayerActionListener listener : adInstance.pendingListeners) {
                        ((AdController) listener).player.togglePlayback();
                    }
                    return;
                case 2:
                    actionListener.performClick();
                    return;
                case 3:
                    actionListener.performSkip();
                    return;
                case 4:
                    // Flips the user sound setting for each sound listener. The new SoundState
                    // copies the app, device and focus settings and replaces only the first one.
                    for (SoundToggleListener listener : adInstance.skipListeners) {
                        SoundStateManager soundStateManager = ((AdController) listener).soundStateManager;
                        boolean soundEnabled = soundStateManager.currentState().isSoundEnabled();
                        SoundState newState;
                        ArrayList stateListeners;
                        // The state is replaced and the listener list copied under the manager's
                        // lock. Listeners are notified from that copy after the lock is released,
                        // so their callbacks do not run while the lock is held.
                        synchronized (soundStateManager.lock) {
                            SoundState previousState = soundStateManager.state;
                            SoundSetting setting = !soundEnabled ? SoundSetting.ENABLED : SoundSetting.DISABLED;
                            newState = soundStateManager.state = new SoundState(setting, previousState.appSetting, previousState.deviceSetting, previousState.focusSetting);
                            stateListeners = new ArrayList<>(soundStateManager.listeners);
                        }
                        int size = stateListeners.size();
                        int index = 0;
                        while (index < size) {
                            Object stateListener = stateListeners.get(index);
                            index++;
                            ((AdController) stateListener).onSoundStateChanged(newState);
                        }
                    }
                    return;
                case 5:
                    actionListener.performReplay();
                    return;
                case 6:
                    adInstance.updatePlayback();
                    return;
                case 7:
                    String url = tappedArea.url;
                    // A tap area without a url does nothing.
                    if (url != null) {
                        adInstance.openUrl(url);
                        return;
                    }
                    return;
                case 8:
                    actionListener.performClose();
                    return;
                default:
                    return;
            }
        }
    }

    /** Returns the visible tap area with the highest z-index under the given point, or null. */
    public final TapArea findTappedElement(float x, float y) {
        // The scale factors convert layout units to overlay pixels, and the hit test includes all
        // four edges. Example: x 10 and width 50 in a 320-wide layout on a 640-pixel overlay cover
        // pixels 20 through 120.
        double scaleX = ((double) this.overlay.getWidth()) / ((double) this.layout.width);
        double scaleY = ((double) this.overlay.getHeight()) / ((double) this.layout.height);
        TapArea found = null;
        for (Object item : this.layout.tapAreas) {
            TapArea area = (TapArea) item;
            if (isElementVisible(this.visibilityState, area.visibility)) {
                // On equal z-index the area listed first wins, because only a strictly higher
                // z-index replaces the current match.
                if (((double) area.x) * scaleX <= x && x <= ((double) (area.x + area.width)) * scaleX && ((double) area.y) * scaleY <= y && y <= ((double) (area.y + area.height)) * scaleY && (found == null || found.zIndex < area.zIndex)) {
                    found = area;
                }
            }
        }
        return found;
    }

    /**
     * A null rule means the element is always visible. Otherwise the timing, sound and playing
     * conditions must all hold, and an ordinal outside a condition's known range hides the
     * element.
     */
    public static boolean isElementVisible(LayoutState state, VisibilityRule visibilityTiming) {
        boolean conditionMet;
        boolean soundMatches;
        boolean playingMatches;
        if (visibilityTiming == null) {
            return true;
        }
        VisibilityCondition visibilityCondition = visibilityTiming.condition;
        int type = AdActionType.ordinalOf(visibilityCondition.type);
        // Timing 0 is always true, 1 holds only after completion, and 2 holds only before
        // completion.
        if (type == 0) {
            conditionMet = true;
        } else if (type == 1) {
            conditionMet = state.isCompleted;
        } else if (type == 2) {
            conditionMet = !state.isCompleted;
        } else if (type != 3) {
            if (type != 4) {
                conditionMet = false;
            } else {
                // Visible from position "from" onward until completion; a missing "from" hides the
                // element.
                Integer from = visibilityCondition.from;
                if (from != null && from.intValue() <= state.playbackPosition && !state.isCompleted) {
                    conditionMet = true;
                } else {
                    conditionMet = false;
                }
            }
        } else {
            // With both bounds, the window runs from "from" (inclusive) to "until" (exclusive) and
            // closes at completion. With only "from", it opens at that position and stays open
            // after completion. Example: from 2000 and until 5000 shows the element at 2000 and
            // 4999 but not at 5000.
            Integer from = visibilityCondition.from;
            if (from == null) {
                conditionMet = false;
            } else if (visibilityCondition.until != null) {
                int fromValue = from.intValue();
                Integer until = visibilityCondition.until;
                if (fromValue <= state.playbackPosition && state.playbackPosition < until.intValue() && !state.isCompleted) {
                    conditionMet = true;
                } else {
                    conditionMet = false;
                }
            } else if (from.intValue() <= state.playbackPosition || state.isCompleted) {
                conditionMet = true;
            } else {
                conditionMet = false;
            }
        }
        if (conditionMet) {
            // Sound condition 0 ignores sound, 1 needs sound on and 2 needs sound off; the playing
            // condition below follows the same pattern.
            int soundType = AdActionType.ordinalOf(visibilityTiming.soundCondition);
            if (soundType == 0) {
                soundMatches = true;
            } else if (soundType == 1) {
                soundMatches = state.isSoundEnabled;
            } else if (soundType != 2) {
                soundMatches = false;
            } else {
                soundMatches = !state.isSoundEnabled;
            }
            if (soundMatches) {
                int playingType = AdActionType.ordinalOf(visibilityTiming.playingCondition);
                if (playingType == 0) {
                    playingMatches = true;
                } else if (playingType == 1) {
                    playingMatches = state.isPlaying;
                } else if (playingType != 2) {
                    playingMatches = false;
                } else {
                    playingMatches = !state.isPlaying;
                }
                if (playingMatches) {
                    return true;
                }
            }
        }
        return false;
    }
}
