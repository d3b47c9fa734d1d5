/*
 * Pairs a command name with a string value; the name can be replaced after construction, and the
 * value is read through getValue().
 */
package unnamed;

public class CommandValue {
    String commandName;
    String value;
    public CommandValue(String commandName, String value){
        this.commandName = commandName;
        this.value = value;
    }
    
    public void setCommandName(String commandName){
        this.commandName = commandName;
    }
    
    public String getValue(){
        return value;
    }
}
