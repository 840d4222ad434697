package com.zennolix.photoprivacy.testutil;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Reads and taps Compose content the way a user sees it: through the semantics tree of every
 * Compose root under a view (what accessibility services and Compose's own test rules use).
 */
public final class ComposeNodes {

    private ComposeNodes() {
    }

    public static List<SemanticsNode> nodes(View view) {
        List<SemanticsNode> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<SemanticsNode> out) {
        if (view instanceof ViewRootForTest) {
            out.addAll(SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) view).getSemanticsOwner(), true, false));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static String text(SemanticsNode node) {
        SemanticsConfiguration config = node.getConfig();
        StringBuilder sb = new StringBuilder();
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString s : config.get(SemanticsProperties.INSTANCE.getText())) {
                sb.append(s.getText());
            }
        }
        return sb.toString();
    }

    /** The texts shown by Compose content under view, in tree order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (SemanticsNode node : nodes(view)) {
            String t = text(node);
            if (!t.isEmpty()) {
                out.add(t);
            }
        }
        return out;
    }

    /** Taps the first clickable node showing text; false when there is none. */
    public static boolean click(View view, String text) {
        for (SemanticsNode node : nodes(view)) {
            SemanticsConfiguration config = node.getConfig();
            if (text(node).contains(text) && config.contains(SemanticsActions.INSTANCE.getOnClick())) {
                return invoke(config);
            }
        }
        return false;
    }

    /** Taps the first toggle (switch or checkbox); false when there is none. */
    public static boolean clickToggle(View view) {
        for (SemanticsNode node : nodes(view)) {
            SemanticsConfiguration config = node.getConfig();
            if (config.contains(SemanticsProperties.INSTANCE.getToggleableState())
                    && config.contains(SemanticsActions.INSTANCE.getOnClick())) {
                return invoke(config);
            }
        }
        return false;
    }

    private static boolean invoke(SemanticsConfiguration config) {
        AccessibilityAction<Function0<Boolean>> action = config.get(SemanticsActions.INSTANCE.getOnClick());
        return action.getAction() != null && action.getAction().invoke();
    }
}
