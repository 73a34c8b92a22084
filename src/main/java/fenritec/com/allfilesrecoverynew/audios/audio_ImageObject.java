/*
 * Pairs a file path, fixed when the object is made, with a selection flag that only setCheck
 * changes afterwards.
 */
package fenritec.com.allfilesrecoverynew.audios;

/**
 * One file of the folder screen's grid, and whether it is selected.
 */
public class audio_ImageObject {

    private String path;
    /**
     * Starts as the constructor's argument; false means the file is not selected.
     */
    private boolean check;

    public audio_ImageObject(String path, boolean check) {
        this.path = path;
        this.check = check;
    }

    public String getPath() {
        return path;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
