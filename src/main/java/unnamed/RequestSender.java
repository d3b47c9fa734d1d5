package unnamed;

/**
 * Contract for sending requests and checking the target app's signature and version.
 */
public interface RequestSender {
	
	public int send(BaseReq request);
	
	public boolean checkSignature();
	
	public boolean checkVersion();
	
}
