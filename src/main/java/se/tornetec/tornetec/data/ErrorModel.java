/*
 * Error reply fields: error flag, message, name and HTTP status, with defaults set privately.
 */
package se.tornetec.tornetec.data;

public class ErrorModel
{
	public final boolean error;
	public final String message;
	public final String name;
	public final int http_status;

	private ErrorModel()
	{
		error = false;
		message = null;
		name = null;
		http_status = -1;
	}
}
