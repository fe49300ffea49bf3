/*
 * Replacement for the UPnP stack's action as a renderer receives it: its name, the request's
 * arguments, and the output arguments the renderer fills for the answer, in the order set.
 */
package org.cybergarage.upnp;

import java.util.LinkedHashMap;
import java.util.Map;

public class Action {
    private final String name;
    private final Map<String, Argument> input = new LinkedHashMap<>();
    private final Map<String, Argument> output = new LinkedHashMap<>();

    public Action(String name, Map<String, String> requestArguments) {
        this.name = name;
        for (Map.Entry<String, String> e : requestArguments.entrySet()) {
            Argument argument = new Argument(e.getKey());
            argument.setValue(e.getValue());
            input.put(e.getKey(), argument);
        }
    }

    public String getName() {
        return name;
    }

    /**
     * A request argument, else the output argument of that name, created when missing.
     */
    public Argument getArgument(String argumentName) {
        Argument argument = input.get(argumentName);
        if (argument == null) {
            argument = output.get(argumentName);
        }
        if (argument == null) {
            argument = new Argument(argumentName);
            output.put(argumentName, argument);
        }
        return argument;
    }

    public String getArgumentValue(String argumentName) {
        Argument argument = input.get(argumentName);
        return argument == null ? "" : argument.getValue();
    }

    public void setArgumentValue(String argumentName, String value) {
        Argument argument = output.get(argumentName);
        if (argument == null) {
            argument = new Argument(argumentName);
            output.put(argumentName, argument);
        }
        argument.setValue(value);
    }

    public Map<String, Argument> getOutputArguments() {
        return output;
    }
}
