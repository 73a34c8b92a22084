package fenritec.com.allfilesrecoverynew.audios;

/**
 * Thrown when Base64 encoded data is not valid.
 */
public class audio_Base64DecoderException extends Exception {
	/**
	 * Fixed serial version so serialized instances stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructs a new exception with the specified detail message.
	 *
	 * @param   detailMessage   the detail message.
	 */
	public audio_Base64DecoderException(String detailMessage)
	{
		super(detailMessage);
	}
}
