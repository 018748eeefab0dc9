package os.java.pattern.composite;

/**
 * The component interface.
 *
 * @param <E> the component object type.
 */
public interface Component<E> extends os.java.collection.Collection<E>, Comparable {

	/**
	 * Gets the component's parent composite.
	 *
	 * @return the parent composite component.
	 */
	public Composite<E> getComposite();

	/**
	 * Gets the component's name.
	 *
	 * @return the component's name.
	 */
	public String getName();

	/**
	 * Sets the component's name.
	 *
	 * @param name the component's name.
	 */
	public void setName(String name);

	/**
	 * Gets the component's key.
	 *
	 * @return the component's key.
	 */
	public Object getKey();

	/**
	 * Sets the component's key.
	 *
	 * @param key the component's key.
	 */
	public void setKey(Object key);

	/**
	 * Returns the component's object.
	 *
	 * @return the component's object.
	 */
	public E getObject();

	/**
	 * Sets this component's object.
	 *
	 * @param object a component object.
	 *
	 * @return the previous component object.
	 */
	public E setObject(E object);

	/**
	 * Gets the component's value.
	 *
	 * @return the component's value.
	 */
	public Object getValue();

	/**
	 * Sets the component's value.
	 *
	 * @param value the component's value.
	 *
	 * @return the old component's value.
	 */
	public Object setValue(Object value);

	/**
	 * Gets the component's text content.
	 *
	 * @return the component's text content.
	 */
	public String getText();

	/**
	 * Sets the component's text content.
	 *
	 * @param text the component's text content.
	 */
	public void setText(String text);

	/**
	 * Gets the component's attributes names.
	 *
	 * @return the component's attributes names.
	 */
	public java.util.List<String> getAttributeNames();

	/**
	 * Gets the component's attribute.
	 *
	 * @param name the component's attribute name.
	 *
	 * @return the component's attribute.
	 */
	public String getAttribute(String name);

	/**
	 * Sets the component's attribute.
	 *
	 * @param name the component's attribute name.
	 * @param value the component's attribute.
	 */
	public void setAttribute(String name, String value);

	/**
	 * Gets the component's attributes.
	 *
	 * @param attrs a attribute map.
	 *
	 * @return the component's attributes.
	 */
	public java.util.Map<String, String> getAttributes(java.util.Map<String, String> attrs);

	/**
	 * Sets the component's attributes.
	 *
	 * @param attrs the component's attributes.
	 */
	public void setAttributes(java.util.Map<String, String> attrs);

	/**
	 * Returns the component's tree root.
	 *
	 * @return the component's tree root.
	 */
	public Component<E> getRoot();

	/**
	 * Gets the component's parent component.
	 *
	 * @return the component's parent component.
	 */
	public Component<E> getParent();

	/**
	 * Sets the component's parent component.
	 *
	 * @param parent a component.
	 */
	public void setParent(Component<E> parent);

	/**
	 * Gets the component's previous sibling component.
	 *
	 * @return the component's previous sibling component.
	 */
	public Component<E> getPrevious();

	/**
	 * Gets the component's next sibling component.
	 *
	 * @return the component's next sibling component.
	 */
	public Component<E> getNext();

	/**
	 * Gets the component's first child component.
	 *
	 * @return the component's first child component.
	 */
	public Component<E> getChild();

	/**
	 * Sets the component.
	 *
	 * @param child the component.
	 *
	 * @return the old component.
	 */
	public Component<E> setChild(Component<E> child);

	/**
	 * Puts the child component on the tail of the component children list.
	 *
	 * @param child the child component.
	 *
	 * @return the child component.
	 */
	public Component<E> appendChild(Component<E> child);

	/**
	 * Removes the child component.
	 *
	 * @param child the child component.
	 *
	 * @return the child component.
	 */
	public Component<E> removeChild(Component<E> child);

	/**
	 * Replaces the old child component with the new child component
	 * in the component children list.
	 *
	 * @param oldChild the old child component.
	 * @param newChild the new child component.
	 *
	 * @return the old child component.
	 */
	public Component<E> replaceChild(Component<E> oldChild, Component<E> newChild);

	/**
	 * Put the new child component in the component children list
	 * before the existing child component value.
	 *
	 * @param newChild the new child component.
	 * @param refChild the existing child component value.
	 *
	 * @return the inserted child component.
	 */
	public Component<E> insertChild(Component<E> newChild, Component<E> refChild);

	/**
	 * Gets the component's child component by index.
	 *
	 * @param index the child component list index.
	 *
	 * @return the component's child component by index.
	 */
	public Component<E> getChild(int index);

	/**
	 * Sets the component's child component by index.
	 *
	 * @param index the child component index value.
	 * @param child the component's new child component.
	 *
	 * @return the component's old child component.
	 */
	public Component<E> setChild(int index, Component<E> child);

	/**
	 * Put the child component in the component's children by index.
	 *
	 * @param child the child component.
	 * @param index the child component list index.
	 *
	 * @return the newly inserted child component reference.
	 */
	public Component<E> insertChild(Component<E> child, int index);

	/**
	 * Removes the component's child component by index.
	 *
	 * @param index the child component index value.
	 *
	 * @return the component's old child component.
	 */
	public Component<E> removeChild(int index);

	/**
	 * Returns the size of the component's children.
	 *
	 * @return the size of the component's children.
	 */
	public int sizeOfChild();

	/**
	 * Returns the index of the component's child.
	 *
	 * @param child the component's child.
	 *
	 * @return the index of the component's child.
	 */
	public int indexOfChild(Component<E> child);

	/**
	 * Gets the component's first child component.
	 *
	 * @return the component's first child component.
	 */
	public Component<E> firstChild();

	/**
	 * Gets the component's last child component.
	 *
	 * @return the component's last child component.
	 */
	public Component<E> lastChild();

	/**
	 * Gets the component's children keys.
	 *
	 * @return the component's children keys.
	 */
	public java.util.List getChildKeys();

	/**
	 * Gets the component's children.
	 *
	 * @return the component's children.
	 */
	public java.util.List<? extends Component<E>> getChildren();

	/**
	 * Sets the component's children.
	 *
	 * @param children the component's children.
	 *
	 * @return the component's old children.
	 */
	public java.util.List<? extends Component<E>> setChildren(java.util.List<? extends Component<E>> children);

	/**
	 * Queue the children in the component's children list.
	 *
	 * @param children the children.
	 *
	 * @return the children.
	 */
	public java.util.List<? extends Component<E>> appendChildren(java.util.List<? extends Component<E>> children);

	/**
	 * Removes the children in the component's children list.
	 *
	 * @param children the children.
	 *
	 * @return the children.
	 */
	public java.util.List<? extends Component<E>> removeChildren(java.util.List<? extends Component<E>> children);

	/**
	 * Replaces the old child with the new children in the component children list.
	 *
	 * @param newChildren the new children values.
	 * @param oldChild the old child value.
	 *
	 * @return the children.
	 */
	public java.util.List<? extends Component<E>> replaceChildren(java.util.List<? extends Component<E>> newChildren, Component<E> oldChild);

	/**
	 * Put the children in the component's children list before the child.
	 *
	 * @param newChildren the new children component.
	 * @param refChild child reference.
	 *
	 * @return the newly inserted children component references.
	 */
	public java.util.List<? extends Component<E>> insertChildren(java.util.List<? extends Component<E>> newChildren, Component<E> refChild);

	/**
	 * Removes the component's children.
	 *
	 * @return the component's old children.
	 */
	public java.util.List<? extends Component<E>> removeChildren();

	/**
	 * Gets the component's child by key.
	 *
	 * @param key the component's child key value.
	 *
	 * @return the component's child by key.
	 */
	public Component<E> getChild(Object key);

	/**
	 * Sets the component's child by key.
	 *
	 * @param key the component's child key value.
	 * @param child the component's child.
	 *
	 * @return the component's old child by key.
	 */
	public Component<E> setChild(Object key, Component<E> child);

	/**
	 * Gets the component's children by keys.
	 *
	 * @param keys the component's child keys value.
	 *
	 * @return the component's children by keys.
	 */
	public java.util.List<? extends Component<E>> getChildren(Object keys);

	/**
	 * Sets the component's children by keys.
	 *
	 * @param keys the component's child keys value.
	 * @param children the component's children.
	 *
	 * @return the component's old children by keys.
	 */
	public java.util.List<? extends Component<E>> setChildren(Object keys, java.util.List<? extends Component<E>> children);

	/**
	 * Removes the component's children by keys.
	 *
	 * @param keys the component's child keys value.
	 *
	 * @return the component's removed children by keys.
	 */
	public java.util.List<? extends Component<E>> removeChildren(Object keys);

	/**
	 * Returns true if this component is a descendant of the ancestor component.
	 *
	 * @param ancestor the ancestor component.
	 *
	 * @return true if the component has ancestor component.
	 */
	public boolean descendantOf(Component<E> ancestor);

	/**
	 * Returns true if this component is an ancestor of the descendant component.
	 *
	 * @param descendant the descendant component.
	 *
	 * @return true if the component has a descendant component.
	 */
	public boolean ancestorOf(Component<E> descendant);

	/**
	 * Returns the component's serializable state.
	 *
	 * @return the component's serializable state.
	 */
	public java.io.Serializable getSerializable();

	/**
	 * Sets the component's serializable state.
	 *
	 * @param state the component's serializable state.
	 *
	 * @return the component.
	 */
	public Component<E> setSerializable(java.io.Serializable state);

	/**
	 * Returns the component's serializable state.
	 *
	 * @param context a context map.
	 *
	 * @return the component's serializable state.
	 */
	public java.io.Serializable getSerializable(java.util.Map context);

	/**
	 * Sets the component's serializable state.
	 *
	 * @param state the component's serializable state.
	 * @param context a context map.
	 *
	 * @return the component.
	 */
	public Component<E> setSerializable(java.io.Serializable state, java.util.Map context);

	/**
	 * Returns the component's serializable state as a binary stream.
	 *
	 * @param writer the binary stream writer.
	 *
	 * @return the binary stream writer stream.
	 */
	public java.io.OutputStream getSerializable(java.io.OutputStream writer);

	/**
	 * Sets the component's serializable state as a binary stream.
	 *
	 * @param reader the binary stream reader.
	 *
	 * @return the component.
	 */
	public Component<E> setSerializable(java.io.InputStream reader);

	/**
	 * Returns the component's serializable state as a binary stream.
	 *
	 * @param writer the binary stream writer.
	 * @param context a context map.
	 *
	 * @return the binary stream writer stream.
	 */
	public java.io.OutputStream getSerializable(java.io.OutputStream writer, java.util.Map context);

	/**
	 * Sets the component's serializable state as a binary stream.
	 *
	 * @param reader the binary stream reader.
	 * @param context a context map.
	 *
	 * @return the component.
	 */
	public Component<E> setSerializable(java.io.InputStream reader, java.util.Map context);

	/**
	 * Clears the component.
	 *
	 * @param flag the clear flag value.
	 */
	public void clear(boolean flag);

	/**
	 * Returns a clone reference of the component.
	 *
	 * @return a clone reference of the component.
	 */
	public Component<E> clone();

	/**
	 * Returns a clone reference of the component.
	 *
	 * @param flag the clone flag value.
	 *
	 * @return a clone reference of the component.
	 */
	public Component<E> clone(boolean flag);

	/**
	 * Copies a component from the source component.
	 *
	 * @param src a source component.
	 */
	public void copy(Component<E> src);

	/**
	 * Copies a component from the source component.
	 *
	 * @param src a source component.
	 * @param flag a copy flag value.
	 */
	public void copy(Component<E> src, boolean flag);
}
