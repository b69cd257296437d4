/*
 * Keeps a widget's child list and passes layout reset and visitor traversal on to the children.
 */
package widget.constraint;

import java.util.ArrayList;

import solver.ConstraintVisitor;

public abstract class ConstraintContainer extends ConstraintWidget {
    public ArrayList children = new ArrayList();

    public void addChild(ConstraintWidget widget) {
        children.add(widget);
        // The widget is appended before it leaves its old parent. If that parent is this
        // container, ArrayList.remove drops the first matching entry. removeChild also calls
        // resetLayout on the widget before setParent attaches it here.
        if (widget.getParent() != null) {
            ConstraintContainer container = (ConstraintContainer) widget.getParent();
            container.removeChild(widget);
        }
        widget.setParent(this);
    }

    public ArrayList getChildren() {
        return children;
    }

    @Override
    public void resetLayout() {
        children.clear();
        super.resetLayout();
    }

    public abstract void updateLayout();

    public void removeChild(ConstraintWidget widget) {
        children.remove(widget);
        widget.resetLayout();
    }

    public void removeAllChildren() {
        children.clear();
    }

    @Override
    public void applyToChildren(ConstraintVisitor visitor) {
        super.applyToChildren(visitor);
        int itemCount = children.size();
        // The size is read once before the loop, so the list must not change while the visitor
        // runs.
        for (int i = 0; i < itemCount; i++) {
            ((ConstraintWidget) children.get(i)).applyToChildren(visitor);
        }
    }
}
