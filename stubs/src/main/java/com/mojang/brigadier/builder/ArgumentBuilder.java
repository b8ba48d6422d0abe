// Stand-in for Brigadier: a command tree node, a literal word or, with a type, a named argument.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ArgumentBuilder<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    // A child whose requirement fails is hidden, as in Brigadier.
    public int run(String[] words, int index, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        if (index == words.length && command != null) {
            return command.run(new CommandContext<>(source, arguments));
        }
        // Children are tried in the order added, and the first match wins; a typed child takes any
        // word, and its parse failure ends the run, unlike Brigadier, which tries every fitting
        // node and prefers literals.
        for (ArgumentBuilder<S> child : children) {
            if (index < words.length && child.requirement.test(source)
                    && (child.type != null || child.name.equals(words[index]))) {
                if (child.type != null) {
                    arguments.put(child.name, child.type.parse(words[index]));
                }
                return child.run(words, index + 1, source, arguments);
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command");
    }
}
