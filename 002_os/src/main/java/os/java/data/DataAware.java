package os.java.data;

import java.io.Serializable;

/**
 * To describe a object/component/service is data aware
 * <p>
 * Any object which implements this interface is able to bind incoming data
 *
 * @param <E>
 *            Data's content type
 */
public interface DataAware<E> extends Serializable, Cloneable {
	/**
	 * Get data object
	 *
	 * @return data
	 */
	public Data<E> getData();

	/**
	 * Set data object
	 *
	 * @param data
	 *            to be bound
	 */
	public void setData(Data<E> data);
}
