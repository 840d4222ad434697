package com.zennolix.photoprivacy.drive;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Finds and clicks Compose nodes through the semantics tree of the Compose views under a view.
 */
final class ComposeNodes {

    static List<SemanticsNode> all(View root) {
        List<SemanticsNode> nodes = new ArrayList<>();
        collectViews(root, nodes);
        return nodes;
    }

    private static void collectViews(View view, List<SemanticsNode> nodes) {
        if (view instanceof ViewRootForTest) {
            collect(((ViewRootForTest) view).getSemanticsOwner().getRootSemanticsNode(), nodes);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectViews(((ViewGroup) view).getChildAt(i), nodes);
            }
        }
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> nodes) {
        nodes.add(node);
        for (SemanticsNode child : node.getChildren()) {
            collect(child, nodes);
        }
    }

    static String text(SemanticsNode node) {
        StringBuilder text = new StringBuilder();
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString s : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                text.append(s.getText()).append('\n');
            }
        }
        return text.toString();
    }

    /** All texts on screen, one per line. */
    static String texts(View root) {
        StringBuilder text = new StringBuilder();
        for (SemanticsNode node : all(root)) {
            text.append(text(node));
        }
        return text.toString();
    }

    static SemanticsNode withText(View root, String text) {
        for (SemanticsNode node : all(root)) {
            if (text(node).contains(text)) {
                return node;
            }
        }
        throw new AssertionError("no node with text " + text + " in\n" + texts(root));
    }

    static void click(SemanticsNode node) {
        AccessibilityAction<Function0<Boolean>> action = node.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
        action.getAction().invoke();
    }
}
