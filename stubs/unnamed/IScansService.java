// Stand-in for the N2 PDA's "scans" system service interface (a device's own API): nothing calls it.
package unnamed;

public interface IScansService {
}
