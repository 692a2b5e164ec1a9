/*
 * Service layer for departments that wraps IDepartmentDao for create, update and delete, and
 * builds HQL queries against Employee2Department links and Image records. The paged, by-ID and
 * by-employee lookups pass their results through getDepartmentWithImage, which replaces each
 * department's image list with its medium-size images. getAllDepartment skips that step. ID and
 * name values are quoted into HQL literals with single quotes doubled.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.IDepartmentDao;
import cn.com.torvalia.pc.dao.IEmployee2DepartmentDao;
import cn.com.torvalia.pc.dao.IImageDao;
import cn.com.torvalia.pc.dao.pojo.Department;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Employee2Department;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.service.IDepartmentManager;

import java.util.ArrayList;
import java.util.List;

public class DepartmentManagerImp implements IDepartmentManager {

	private IDepartmentDao departmentDao;
	private IEmployee2DepartmentDao employee2DepartmentDao;
	private IImageDao imageDao;
	
	public IDepartmentDao getDepartmentDao() {
		return departmentDao;
	}

	public void setDepartmentDao(IDepartmentDao departmentDao) {
		this.departmentDao = departmentDao;
	}

	public IEmployee2DepartmentDao getEmployee2DepartmentDao() {
		return employee2DepartmentDao;
	}

	public void setEmployee2DepartmentDao(
			IEmployee2DepartmentDao employee2DepartmentDao) {
		this.employee2DepartmentDao = employee2DepartmentDao;
	}

	public IImageDao getImageDao() {
		return imageDao;
	}

	public void setImageDao(IImageDao imageDao) {
		this.imageDao = imageDao;
	}

	@Override
	public List<Department> getAllDepartment() {
		// Unpaged and not filled with images, unlike the paged listing.
		return departmentDao.query("from Department order by DepartmentSN");
	}

	@Override
	public void addDepartment(Department department) {
		departmentDao.save(department);
	}

	@Override
	public void updateDepartment(Department department) {
		departmentDao.update(department);
	}

	@Override
	public void deleteDepartment(Department department) {
		departmentDao.delete(department);
	}

	@Override
	public List<Department> getPagedDepartmentSortedBySn(int pageNo,
			int pageSize) {
		List<Department> list = departmentDao.query(
				"from Department order by DepartmentSN",
				pageNo,pageSize);
		getDepartmentWithImage(list);
		return list;
	}

	/**
	 * Issues one Image query per department, filtered by the department image type and the
	 * department ID as FKID, in ImageSN order. Only images whose size equals "M" are kept, in that
	 * order, and they replace whatever list the department held. An empty department list issues
	 * no queries.
	 */
	private void getDepartmentWithImage(List<Department> departments){
		for(Department department:departments){
			List<Image> images = imageDao.query(new StringBuilder("from Image where type = ").append(FieldConstant.IMAGE_TYPE_DEPARTMENT)
																	.append(" and FKID = '").append(String.valueOf(department.getDepartmentID()).replace("'", "''")).append("'")
																	.append(" order by ImageSN").toString());
			List<Image> mediumImgs = new ArrayList<Image>();
			for(Image img:images){
				if(img.getSize().equals("M"))
					mediumImgs.add(img);
			}
			department.setImages(mediumImgs);
		}
	}

	@Override
	public boolean ifDepartmentUsed(Department department) {
		// Any Employee2Department row with this department's ID makes the department count as
		// used.
		List<Employee2Department> list = employee2DepartmentDao.query(
				new StringBuilder("from Employee2Department where DepartmentID = '")
				.append(String.valueOf(department.getDepartmentID()).replace("'", "''")).append("'")
				.toString());
		if(list.size()>0)
			return true;
		else
			return false;
	}

	@Override
	public Department getDepartmentByID(String id) {
		// The single department is wrapped in a one-element list so the shared image step can fill
		// it, and the same object is returned.
		List<Department> list = new ArrayList<Department>();
		list.add(departmentDao.getById(id));
		getDepartmentWithImage(list);
		return list.get(0);
	}

	@Override
	public List<Department> getDepartmentByEmployee(Employee employee) {
		List<Department> departments = new ArrayList<Department>();
		List<Employee2Department> employee2Departments = employee2DepartmentDao.query(
				new StringBuilder("from Employee2Department where EmployeeID = '")
					.append(String.valueOf(employee.getEmployeeID()).replace("'", "''")).append("'")
					.toString());
		for(Employee2Department employee2Department : employee2Departments){
			String departmentID = employee2Department.getDepartmentID();
			// Link rows without a department ID are skipped, and each remaining link costs one
			// getById call. A department linked twice to the employee therefore appears twice.
			if(departmentID!=null)
				departments.add(departmentDao.getById(departmentID));
		}
		getDepartmentWithImage(departments);
		return departments;
	}

	@Override
	public boolean ifDepartmentExist(Department department) {
		// the name is quoted as a literal, with single quotes doubled
		List<Department> departments = departmentDao.query(
				new StringBuilder("from Department where Name = '")
					.append(String.valueOf(department.getName()).replace("'", "''")).append("'")
					.toString());
		// Any department whose Name matches exactly in the query makes the name count as already
		// taken.
		if(departments.size()!=0)
			return true;
		else
			return false;
	}

}
