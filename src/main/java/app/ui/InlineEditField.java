/*
 * An in-place rename editor laid over a FileListPanel. showAt fills the field, selects all of its
 * text, places it over the given rectangle and takes focus. Escape sends the edit to the panel's
 * cancelRename, while Enter, losing focus or a resize of the panel sends it to commitRename. Every
 * change to the text widens or narrows the field to its preferred size plus padding, so the whole
 * name stays visible while typing.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Collections;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class InlineEditField extends JTextField {
    private final FileListPanel listener;
    /**
     * Extra pixels added to the preferred width, so there is room past the last character for the
     * caret.
     */
    private int widthPadding = 15;

    public InlineEditField(FileListPanel listener) {
        this.listener = listener;
        // With empty traversal key sets, Tab and Shift+Tab no longer move focus out of the field,
        // so they cannot set off a focus-lost commit.
        clearFocusTraversalKeys();
        addListeners();
    }

    private void clearFocusTraversalKeys() {
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
        setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
    }

    private void addListeners() {
        // 按下 ESC 键取消编辑，并消费事件
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent keyEvent) {
                if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    cancelEdit();
                    // Consuming the event keeps the Escape press from going on to other key
                    // handlers once the edit is cancelled.
                    keyEvent.consume();
                }
            }
        });

        // 失焦时提交编辑
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent focusEvent) {
                commitEdit();
            }
        });

        // 回车时提交编辑
        addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                commitEdit();
            }
        });

        // 容器尺寸变化时提交编辑
        listener.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent event) {
                commitEdit();
            }
        });

        // 文本节点有任何变化都会导致编辑框大小也跟着变
        getDocument().addDocumentListener(new DocumentListener() {

            public void removeUpdate(DocumentEvent event) {
                fitToContent();
            }

            public void insertUpdate(DocumentEvent event) {
                fitToContent();
            }

            public void changedUpdate(DocumentEvent event) {
                fitToContent();
            }
        });
    }

    public void fitToContent() {
        Dimension size = getPreferredSize();
        // Only the size changes here; the location set by showAt stays, so the field grows to the
        // right.
        setSize(size.width + widthPadding, size.height);
    }

    // 设置编辑框位置和大小，并调整至可见
    public void showAt(Rectangle rect, String initValue) {
        setText(initValue);
        selectAll();
        Insets insets = getMargin();
        Dimension size = getPreferredSize();
        // Shifting by the margin lines the text up with the text in rect, for example rect at (40,
        // 20) with margins of 2 gives bounds at (38, 18).
        setBounds(rect.x - insets.left, rect.y - insets.top, size.width + widthPadding, size.height);
        setVisible(true);
        // The field must hold focus, or the later focus loss that commits the edit never happens.
        requestFocus();
    }

    public void hideEditor() {
        setVisible(false);
    }

    // 取消编辑
    public void cancelEdit() {
        listener.cancelRename();
    }

    // 提交结束编辑
    public void commitEdit() {
        listener.commitRename();
    }
}
