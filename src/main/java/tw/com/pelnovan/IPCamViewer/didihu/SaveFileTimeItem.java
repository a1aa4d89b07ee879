package tw.com.pelnovan.IPCamViewer.didihu;

/** The camera time of a downloaded file, kept by file name. */
public class SaveFileTimeItem {

	private String fileName;
	private String fileTime;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileTime() {
		return fileTime;
	}

	public void setFileTime(String fileTime) {
		this.fileTime = fileTime;
	}
}
