package os.java.pattern.composite;

/**
 * The component leaf interface.
 *
 * @param <E> the component object type.
 */
public interface Leaf<E> extends Component<E> {
}
