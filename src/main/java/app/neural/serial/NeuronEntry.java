/*
 * Immutable pairing of a commons-math Neuron with a double weight; it also exposes a shared
 * IndexedFunction built with the argument 10.
 */
package app.neural.serial;

import app.common.IndexedFunction;

import org.apache.commons.math3.ml.neuralnet.Neuron;

public final class NeuronEntry {
    public static final IndexedFunction DEFAULT_TRI = new IndexedFunction(10);
    public final Neuron neuron;
    public final double weight;

    public NeuronEntry(Neuron neuron, double d) {
        this.neuron = neuron;
        this.weight = d;
    }
}
