package os.java.pattern.composite;

/**
 * The composite component factory interface.
 *
 * @param <T> component object type.
 */
public interface ComponentFactory<T extends Component> extends os.java.pattern.factory.Factory<T> {

	/**
	 * Creates a component.
	 *
	 * @return the component.
	 */
	public T createComponent();

	/**
	 * Creates a component from a source component.
	 *
	 * @param src the source component.
	 *
	 * @return the component.
	 */
	public T createComponent(T src);

	/**
	 * Creates a component from a URL.
	 *
	 * @param url the URL.
	 *
	 * @return the component.
	 */
	public T createComponent(String url);
}
