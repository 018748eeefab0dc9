/*
 * Holds a bound Data object for any DataAware type; clone swaps the reference copied by
 * super.clone() for data.clone(true) instead of sharing it, and leaves a null data null.
 */
package os.java.data;

/**
 * A data-aware based implementation
 * 
 * @param <E>
 *            type having data
 */
public class BaseDataAware<E> implements DataAware<E> {
	protected Data<E> data;

	@Override
	public Data<E> getData() {
		return data;
	}

	@Override
	public void setData(Data<E> data) {
		this.data = data;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Object clone() throws CloneNotSupportedException {
		BaseDataAware clone = (BaseDataAware) super.clone();
		if (data != null)
			clone.data = data.clone(true);
		return clone;
	}
}
