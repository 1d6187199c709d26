/*
 * Request callback: receives the model, or an HTTP status and error text.
 */
package se.tornetec.tornetec.data;

public interface ModelListener<T>
{
	void onSuccess(T model);
	void onFailure(int httpStatus, String error);
}
