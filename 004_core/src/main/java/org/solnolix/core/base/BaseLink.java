/*
 * Stands in for another IBase node: it holds an optional linked target and forwards type, label,
 * children, copying and node edits to it, while keeping its own UID, enabled flag and visibility.
 * When no target is linked it falls back to stored identity, namely a link ID, a class ID and an
 * optional fallback class and display name, so an unlinked link can still report what it points
 * to. setLink fills the link ID and, if still unset, the class ID from the target.
 */
package org.solnolix.core.base;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * @brief Base node for links to other nodes
 *
 */
public class BaseLink<T extends IBase> extends AbstractBase
{
    public static final String LINK = "link";
    /**
     * Marks that no class ID has been taken from a target yet; setLink only overwrites classID
     * while it still equals this value.
     */
    public static final String EMPTY_CLASS_ID = "<none>";

    private T origin = null;

    private IBase parentNode = null;
    /**
     * UID of the link itself, separate from linkID, which names the target.
     */
    private String ID = null;
    private String linkID = null;
    private String classID = EMPTY_CLASS_ID;
    private String className = null;

    private boolean enabled = true;
    // In case origin is null, specify the fallback type:
    Class<? extends IBase> baseType = null;

    @Deprecated
    public BaseLink(T base)
    {
        // Each link gets its own random UID, so getUID never returns the target's UID.
        this.ID = UUID.randomUUID().toString();
        setLink(base);
    }

    public BaseLink(Class<? extends IBase> base, String name)
    {
        this.ID = UUID.randomUUID().toString();
        baseType = base;
        className = name;
    }

    /**
     * @brief Fetch the linked node
     *
     * @return Linked node
     */
    public T getLinked()
    {
        return origin;
    }

    /**
     * @brief set the linked node
     *
     * @param link Linked node
     */
    public void setLink(T link)
    {
        // Passing null clears the target but keeps the previous linkID and classID, so getLinkID
        // then returns the last stored ID.
        this.origin = link;
        if (origin != null)
        {
            linkID = link.getUID();

            // Only if it wasn't manually set (loaded from file)
            if (classID.equals(EMPTY_CLASS_ID))
                classID = link.getBaseClassID();
        }
    }

    /**
     * Prefers the live target's UID, so a target renamed after linking is still reported
     * correctly; otherwise the stored ID is returned.
     */
    public String getLinkID()
    {
        if (getLinked() != null)
            return getLinked().getUID();
        else
            return linkID;
    }

    /**
     * With a target present this changes the target's own UID rather than anything held by the
     * link.
     */
    public void setLinkID(String id)
    {
        if (getLinked() != null)
            getLinked().setUID(id);
        else
            this.linkID = id;
    }

    public Class<? extends IBase> getBaseType()
    {
        if (baseType != null)
            return baseType;
        else if (getLinked() != null)
            return getLinked().getClass();
        else
            return null;
    }

    @Override
    public String getBaseClassID()
    {
        // Precedence is the fallback class's simple name, then the target's class ID, then the
        // stored classID; a link built with a class and no target reports that class's simple
        // name.
        if (baseType != null)
            return baseType.getSimpleName();
        else if (getLinked() != null)
            return getLinked().getBaseClassID();
        else
            return classID;
        // TODO: Get or add type to classID
    }

    @Override
    public String getBaseClassName()
    {
        if (className != null)
            return className;
        else
            return getBaseClassID();
    }

    @Override
    public String getType()
    {
        if (getLinked() != null)
            return origin.getType();
        else
            return null;
    }

    @Override
    public void setType(String type)
    {
        if (getLinked() != null)
            origin.setType(type);
    }

    @Override
    public String getLabel()
    {
        if (getLinked() != null)
            return origin.getLabel();
        else
            return classID;
    }

    @Override
    public void setLabel(String label)
    {
        if (getLinked() != null)
            origin.setLabel(label);
    }

    @Override
    public String getUID()
    {
        return ID;
    }

    @Override
    public void setUID(String id)
    {
        ID = id;
    }

    /**
     * The localConfig flag is ignored; the enabled state belongs to the link and is not forwarded
     * to the target.
     */
    @Override
    public boolean isEnabled(boolean localConfig)
    {
        return enabled;
    }

    @Override
    public boolean isEnabled()
    {
        return enabled;
    }

    @Override
    public void setEnabled(boolean en, boolean localConfig)
    {
        enabled = en;
    }

    @Override
    public void setEnabled(boolean en)
    {
        enabled = en;
    }

    @Override
    public boolean isVisible()
    {
        return super.isVisible();
    }

    @Override
    public void setVisible(boolean en)
    {
        super.setVisible(en);
    }

    @Override
    public IBase copy() throws InstantiationException
    {
        // Copies the target, not the link, so the result is a node of the target's own type.
        if (getLinked() != null)
            return origin.copy();
        else
            throw new InstantiationException("Error: null linked object!");
    }

    @Override
    public IBase getParentNode()
    {
        // The parent is only reported, and setParentNode only stores it, while a target is linked;
        // a parent set before setLink is dropped.
        if (getLinked() != null)
            return parentNode;
        else
            return null;
    }

    @Override
    public void setParentNode(IBase parent)
    {
        if (getLinked() != null)
            parentNode = parent;
    }

    @Override
    public List<? extends IBase> getNodes()
    {
        // Children are the target's; an unlinked link returns an empty list and so appears as a
        // leaf.
        if (getLinked() != null)
            return origin.getNodes();
        else
            return Collections.emptyList();
    }

    @Override
    public List<IBase> getNodes2()
    {
        if (getLinked() != null)
            return origin.getNodes2();
        else
            return Collections.emptyList();
    }

    @Override
    public void addNode(IBase node, boolean reparent)
    {
        // Structural edits pass through to the target and do nothing when unlinked.
        if (getLinked() != null)
            origin.addNode(node, reparent);
    }

    @Override
    public void moveNode(IBase node, int position)
    {
        if (getLinked() != null)
            origin.moveNode(node, position);
    }

    @Override
    public void removeNode(IBase node)
    {
        if (getLinked() != null)
            origin.removeNode(node);
    }

    @Override
    public void copyFrom(IBase original)
    {
    }
}
