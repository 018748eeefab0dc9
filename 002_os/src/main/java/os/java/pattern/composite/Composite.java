package os.java.pattern.composite;

/**
 * The composite component interface.
 *
 * @param <E> the component object type.
 */
public interface Composite<E> extends Component<E>, ComponentFactory<Component> {
}
